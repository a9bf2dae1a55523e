package androidx.databinding;

/**
 * The merged mapper an Android build generates; DataBindingUtil creates it. It adds the app's
 * mapper, which brings in the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // The app's mapper is the only direct entry; library layouts are looked up through it.
        addMapper(new com.ex.ghost.DataBinderMapperImpl());
    }
}
