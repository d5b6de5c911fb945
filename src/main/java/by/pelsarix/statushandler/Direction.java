package by.pelsarix.statushandler;

/**
 * Which part of a paged list is loading: NONE when idle, FULL for the first load, BACKWARD for a
 * reload from the start (refresh) or a page before, FORWARD for the next page.
 */
public enum Direction {
    NONE, FULL, BACKWARD, FORWARD
}
