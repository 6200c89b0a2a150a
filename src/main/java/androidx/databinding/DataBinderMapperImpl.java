package androidx.databinding;

/**
 * The app-level mapper the data binding compiler would generate; DataBindingUtil creates it by
 * name and it hands each layout to the ui module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Without this mapper, no layout of the ui module would find its binding class.
        addMapper(new com.dalteno.stuffcollector.ui.DataBinderMapperImpl());
    }
}
