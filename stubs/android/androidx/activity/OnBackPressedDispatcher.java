// Stands in for AndroidX Activity's OnBackPressedDispatcher (an AAR): without callbacks, onBackPressed() runs the fallback,
// the platform's back step, whatever the page's own onBackPressed does.
package androidx.activity;

public final class OnBackPressedDispatcher {
    private final Runnable fallbackOnBackPressed;

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
    }

    public void onBackPressed() {
        fallbackOnBackPressed.run();
    }
}
