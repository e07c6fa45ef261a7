package androidx.databinding;

/**
 * The app's merged mapper that DataBindingUtil creates: the app module's mapper, which collects
 * those of the feature packages and libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lanmenex.smartlife.DataBinderMapperImpl());
  }
}
