// Stand-in for the framework library: what the crafting plug-in registers as its recipe manager.
package com.ssomar.score.api.executablecrafting.config;

public interface ExecutableCraftingManagerInterface {
}
