/*
 * Contract for building or reusing a row View for one chat message.
 */
package chat.extension;

import android.view.View;
import android.view.ViewGroup;

public interface MessageViewFactory {
     View getView(ChatContext cc, Object message, int position, View view, ViewGroup parent, boolean fromSelf);
}
