// Stand-in for the framework library: whether items must be exactly the same or pass chosen checks.
package com.ssomar.score.features.custom.itemcheckers;

public enum ItemCheckerType {
    ITEM_MUST_BE_EXACTLY_THE_SAME,
    CUSTOM_CHECKS
}
