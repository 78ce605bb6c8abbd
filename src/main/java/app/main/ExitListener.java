/*
 * ExitDialog calls onExit for yes and onStay for no-thanks.
 */
package app.main;

/**
 * Told by ExitDialog which button was chosen.
 */
public interface ExitListener {

    void onExit();

    void onStay();
}
