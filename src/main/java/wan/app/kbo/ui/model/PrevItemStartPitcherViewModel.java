/*
 * Empty AndroidX ViewModel subclass that adds no state or methods of its own.
 */
package wan.app.kbo.ui.model;

import androidx.lifecycle.ViewModel;

public class PrevItemStartPitcherViewModel extends ViewModel {
}
