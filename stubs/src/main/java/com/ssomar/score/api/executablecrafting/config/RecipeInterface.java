// Stand-in for the framework library: a recipe of the crafting plug-in, as other plug-ins see it.
package com.ssomar.score.api.executablecrafting.config;

public interface RecipeInterface {
}
