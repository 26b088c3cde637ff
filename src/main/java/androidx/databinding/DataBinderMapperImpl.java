package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil instantiates by this name; normally generated into the app by the
 * data-binding compiler, it joins the app module's mapper (which chains to its dependencies' mappers).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Kept package-private, because DataBindingUtil constructs it from this same package.
   */
  DataBinderMapperImpl() {
    addMapper(new com.dalvanix.raccoon_app.DataBinderMapperImpl());
  }
}
