package androidx.databinding;

/**
 * What the data binding compiler generates for the app: the mapper DataBindingUtil asks for the
 * binding class of a tagged layout. It merges the app's own mapper (com.zy.gamapp, which brings in
 * the mappers of the modules it depends on), loaded by its package name when a binding is first asked for.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.zy.gamapp");
  }
}
