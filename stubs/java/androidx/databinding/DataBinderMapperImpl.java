// Stand-in for androidx.databinding (data-binding runtime): the app-level mapper that the build
// tool would generate, starting from the app module's mapper (the manifest's package). It is
// looked up by name so that the runtime builds even while a module's bindings don't yet.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String APP_MAPPER = "com.galmerix.editor.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The app's data binding mapper " + APP_MAPPER + " is not in the build", e);
        }
    }
}
