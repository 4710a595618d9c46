// Stand-in for the Paper API (io.papermc.paper.registry): hands out the builder an inline registry value is built with.
package io.papermc.paper.registry;

public interface RegistryBuilderFactory<T, B> {
    B empty();
}
