/*
 * Hides the block list's retry button and calls its loadChats again by name through reflection.
 * This lets the retry pass whichever parameter list and arguments the listener was built with.
 */
package app.listeners;

import android.view.View;

import com.cyleno.view.BlockListView;

import java.lang.reflect.Method;

/**
 * Retry button handler that calls loadChats by reflection with the given parameter types and
 * arguments.
 */
public final class BlockListReflectClickListener implements View.OnClickListener {
    public final BlockListView blockList;
    public final String methodName;
    /**
     * Must match a public loadChats signature exactly, because getMethod finds only public
     * methods, including inherited ones. Null selects the no-argument overload.
     */
    public final Class[] paramTypes;
    public final Object[] args;

    public BlockListReflectClickListener(BlockListView blockList, Class[] paramTypes, Object[] args) {
        this.blockList = blockList;
        this.methodName = "loadChats";
        this.paramTypes = paramTypes;
        this.args = args;
    }

    @Override
    public void onClick(View v) {
        BlockListView blockList = this.blockList;
        String methodName = this.methodName;
        Class[] paramTypes = this.paramTypes;
        Object[] args = this.args;
        try {
            // The button is hidden before the lookup, so it stays hidden if getMethod or invoke
            // throws, since the catch below does not restore it.
            blockList.retryButton.setVisibility(View.INVISIBLE);
            Method method = blockList.getClass().getMethod(methodName, paramTypes);
            // With no parameter types, the arguments are dropped so that invoke calls the
            // no-argument method. invoke treats a null array like an empty one.
            if (paramTypes == null) {
                args = null;
            }
            method.invoke(blockList, args);
        } catch (Exception e) {

        }
    }
}
