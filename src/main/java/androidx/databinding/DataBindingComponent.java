package androidx.databinding;

/**
 * Normally generated into the app by the data-binding annotation processor; databinding-runtime
 * references it but does not ship it. This app binds no adapters through a component.
 */
public interface DataBindingComponent {}
