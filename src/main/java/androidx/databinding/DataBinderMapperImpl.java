package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // by name, so that this loads while com.valsaro.services.DataBinderMapperImpl is still out of the build
    addMapper("com.valsaro.services");
  }
}
