package app.listeners;

import android.view.View;

/**
 * Hides the refresh button, then calls loadMessages on the fragment by reflection; the method
 * name is fixed.
 */
public final class MethodInvokeClickListener implements View.OnClickListener
{

	public final ChatFragment target; 
	public final String methodName;
	public final Class[] parameterTypes;
	public final Object[] arguments;

	public MethodInvokeClickListener(ChatFragment target, Class[] parameterTypes, Object[] arguments) 
	{ 
		this.target = target; 
		this.methodName = "loadMessages";
		this.parameterTypes = parameterTypes;
		this.arguments = arguments;
	}

	@Override
	public void onClick(View view) 
	{ 
		ChatFragment target = this.target;
		String methodName = this.methodName;
		Class[] parameterTypes = this.parameterTypes;
		Object[] arguments = this.arguments;

		// Any failure, in lookup or inside loadMessages, is swallowed and leaves the refresh
		// button hidden. A null parameterTypes passes no arguments.
		try
		{
			target.refreshButton.setVisibility(View.INVISIBLE);

			// call the method on the fragment by name
			ChatFragment.class.getMethod(methodName, parameterTypes).invoke(
					target,  
					parameterTypes == null ? null : arguments);

		}
		catch(Exception ignored)
		{
		}
	}
}
