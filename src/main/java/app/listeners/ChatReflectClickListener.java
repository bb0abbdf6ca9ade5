/*
 * Hides the chat screen's retry button and calls its loadMessages again by name through
 * reflection, passing the parameter types and arguments the listener was built with.
 */
package app.listeners;

import android.view.View;

import com.cyleno.view.ChatView;

import java.lang.reflect.Method;

/**
 * Retry button handler that calls loadMessages by reflection with the given parameter types and
 * arguments.
 */
public final class ChatReflectClickListener implements View.OnClickListener {
    public final ChatView chatView;
    public final String methodName;
    /**
     * Must match a public loadMessages signature exactly, because getMethod sees only public
     * methods. Null selects the no-argument overload.
     */
    public final Class[] paramTypes;
    public final Object[] args;

    public ChatReflectClickListener(ChatView chatView, Class[] paramTypes, Object[] args) {
        this.chatView = chatView;
        this.methodName = "loadMessages";
        this.paramTypes = paramTypes;
        this.args = args;
    }

    @Override
    public void onClick(View v) {
        ChatView chatView = this.chatView;
        String methodName = this.methodName;
        Class[] paramTypes = this.paramTypes;
        Object[] args = this.args;
        try {
            // Hidden before the lookup, so a failed lookup or call leaves the button hidden,
            // because the catch below does not show it again.
            chatView.retryButton.setVisibility(View.INVISIBLE);
            Method method = chatView.getClass().getMethod(methodName, paramTypes);
            // With no parameter types, the arguments are set to null so that invoke calls the
            // no-argument method.
            if (paramTypes == null) {
                args = null;
            }
            method.invoke(chatView, args);
        } catch (Exception e) {

        }
    }
}
