/*
 * Callback that receives the position a clicked span was created with.
 */
package glide.ext;

public interface SpanClickListener {
    void onSpanClicked(int position);
}
