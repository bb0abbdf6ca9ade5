/*
 * Grows the chat's bottom write bar to fit the message input, but only while the input has fewer
 * than five lines.
 */
package app.listeners;

final public class ChatInputResizer implements java.lang.Runnable {
    public final app.listeners.ChatFragment page;

    public ChatInputResizer(app.listeners.ChatFragment page) { this.page = page; }

    @Override
    public final void run() {
        if (page.messageInput.getLineCount() < 5) {
            android.view.ViewGroup.LayoutParams params = page.bottomWriteBar.getLayoutParams();
            // The bar is one line taller than the text, plus 10 pixels; e.g. lineHeight 40 and 2
            // lines give 10 + 40 * 3 = 130.
            params.height = 10 + page.lineHeight * (1 + page.messageInput.getLineCount());
            page.bottomWriteBar.setLayoutParams(params);
        }
    }
}
