package androidx.databinding;

/**
 * Empty: every binding adapter the layouts use is static, so the component supplies none.
 */
public interface DataBindingComponent {
}
