package by.pelsarix.statushandler.viewmodel;

public final class R {
    private R() {}
}
