package androidx.databinding;

/**
 * The app's merged data-binding mapper, which DataBindingUtil loads by this name: it hands every
 * layout to the app module's mapper and, through it, to the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new kr.vellebex.vueroid.DataBinderMapperImpl());
  }
}
