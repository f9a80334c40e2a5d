/*
 * Receives the adapter position of a tapped row from the adapters' click handlers.
 */
package app.adapters;

public interface ItemClickListener {
    public void onItemClick(int position);
}
