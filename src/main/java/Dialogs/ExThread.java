package Dialogs;

/**
 * Subclasses override execute, which start runs once on thread t.
 */
public class ExThread implements Runnable {
	Thread t = new Thread(this);

	@Override
	public void run() {
		execute();
	}
	
	public void execute(){
		/*Should be overridden while extending */
	}
	
	public void start(){
		t.start();
	}
	
	public void interrupt(){
		t.interrupt();
	}
	
	/**
	 * An interrupt ends the sleep early and stays set, so the calling loop can see it.
	 */
	public void pause(int milliseconds){
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
