package lib.binding;

/**
 * The component handed to generated bindings for their binding adapters; the app's bindings use
 * none, so they are created with a null component.
 */
public interface BindingComponent {
}
