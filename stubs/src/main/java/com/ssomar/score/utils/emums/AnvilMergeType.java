// Stand-in for the framework library: where an anvil recipe's result comes from.
package com.ssomar.score.utils.emums;

public enum AnvilMergeType {
    CUSTOM_RESULT,
    INPUT1_AS_RESULT,
    INPUT2_AS_RESULT
}
