// Stand-in for the framework library: how a crafting-table recipe matches the grid.
package com.ssomar.score.utils.emums;

public enum ShapeType {
    MATCH_SHAPE,
    SHAPELESS
}
