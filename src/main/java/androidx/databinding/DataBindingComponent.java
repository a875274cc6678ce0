package androidx.databinding;

/**
 * What the data binding compiler generates for an app whose binding adapters are all static: an
 * empty component, handed through the binding classes (DataBindingUtil.getDefaultComponent()).
 */
public interface DataBindingComponent {
}
