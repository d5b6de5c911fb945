package by.pelsarix.statushandler;

/**
 * An adapter that shows extra rows (empty view, footer) tells the real number of items here.
 */
public interface RealItemsCountProvider {
    int getRealItemsCount();
}
