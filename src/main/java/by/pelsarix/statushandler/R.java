package by.pelsarix.statushandler;

public final class R {
    private R() {}
}
