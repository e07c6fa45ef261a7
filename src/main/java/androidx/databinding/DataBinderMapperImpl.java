/*
 * Builds the app's merged data binding mapper by registering each module's mapper under its
 * package name, the app module's package first and then the shared and feature packages.
 */
package androidx.databinding;

/**
 * The app's merged mapper that DataBindingUtil creates: the app module's mapper, which collects
 * those of the feature packages and libraries. The mappers are found by package name (the lookup
 * MergedDataBinderMapper runs when no loaded mapper knows a layout); one that is not in the build
 * yet is skipped, so the packages already in it bind while the app module's mapper, which names
 * every feature package, is still out. A package's mapper brings in the ones it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Each call passes only a package name; the layout and BR lookups live in the mappers found
    // under those names.
    addMapper("com.lanmenex.smartlife");
    addMapper("com.lanmenex.smartlife.common");
    addMapper("com.lanmenex.smartlife.main");
    addMapper("com.lanmenex.smartlife.weather");
    addMapper("com.lanmenex.smartlife.login");
    addMapper("com.lanmenex.smartlife.family");
    addMapper("com.lanmenex.smartlife.smart");
    addMapper("com.lanmenex.smartlife.user");
    addMapper("com.lanmenex.smartlife.device");
    addMapper("com.lanmenex.smartlife.scan");
  }
}
