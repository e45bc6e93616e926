/*
 * Runs construct() on its own thread once start() is called, stores the result, then queues
 * finished() on the Swing event thread. The holder's thread reference is cleared when construct
 * ends or when interrupt() is called. get() joins until the reference is cleared and then returns
 * the stored result.
 */
import javax.swing.SwingUtilities;

public abstract class EbusSwingWorker
{
	private Object result;

	private ThreadHolder holder;

	private static class ThreadHolder
	{
		private Thread thread;

		ThreadHolder(Thread thread)
		{
			this.thread = thread;
		}

		synchronized Thread getThread()
		{
			return this.thread;
		}

		synchronized void clear()
		{
			this.thread = null;
		}
	}

	protected synchronized Object getResult()
	{
		return result;
	}

	private synchronized void setResult(Object result)
	{
		this.result = result;
	}

	public abstract Object construct();

	public void finished()
	{
	}

	public void interrupt()
	{
		Thread thread = this.holder.getThread();
		if(thread != null)
		{
			thread.interrupt();
		}
		this.holder.clear();
	}

	public Object get()
	{
		while(true)
		{
			Thread thread = this.holder.getThread();
			if (thread == null)
			{
				return getResult();
			}
			try
			{
				thread.join();
			} catch (InterruptedException e)
			{
				// Restores the caller's interrupt flag and returns null instead of waiting
				// further.
				Thread.currentThread().interrupt(); 
				return null;	
			}
		}
	}

	public EbusSwingWorker()
	{
		final Runnable doFinished = new Runnable()
		{
			public void run()
			{
				finished();
			}
		};

		Runnable doConstruct = new Runnable()
		{
			public void run()
			{
				try
				{
					// If construct throws, the finally block still clears the holder, but
					// finished() is never queued.
					setResult(construct());
				}
				finally
				{
					holder.clear();
				}
				SwingUtilities.invokeLater(doFinished);
			}
		};

		Thread t = new Thread(doConstruct);
		holder = new ThreadHolder(t);
	}

	public void start()
	{
		Thread t = this.holder.getThread();
		if(t != null)
		{
			t.start();
		}
	}
}
