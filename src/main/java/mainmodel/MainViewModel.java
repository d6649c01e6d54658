package mainmodel;

/** The view model that MainFragment asks for; the page keeps no state of its own. */
public final class MainViewModel extends androidx.lifecycle.ViewModel {
}
