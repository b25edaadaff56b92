package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: the app's layouts and those of the libraries it
 * depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.torberio.mqttdebugging.DataBinderMapperImpl());
  }
}
