package androidx.databinding;

/** The component interface the binding compiler would generate; every adapter here is static, so it is empty. */
public interface DataBindingComponent {
}
