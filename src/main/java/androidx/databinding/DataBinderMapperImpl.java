/*
 * Builds the mapper that DataBindingUtil uses by merging in the app's own mapper, so layout
 * lookups reach it.
 */
package androidx.databinding;

/**
 * In a Gradle build the data-binding compiler generates this class in the app; DataBindingUtil
 * instantiates it. Here it is written by hand and lists the app's mapper(s).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.mibeLix.DataBinderMapperImpl());
  }
}
