/*
 * Lazily created singleton holding at most one BoundsListener. setListener replaces any previous
 * one, and getListener returns the latest, or null before any set.
 */
package unnamed;

/** The listener holder singleton. */
public class ListenerHolder {

    private static ListenerHolder instance;

    private BoundsListener listener;

    private ListenerHolder(){}

    public interface BoundsListener{
        void onBoundsChanged(int left, int top, int right, int bottom);
    }

    public static ListenerHolder getInstance(){
        if(instance == null){
            synchronized (ListenerHolder.class){
                if(instance == null){
                    instance = new ListenerHolder();
                }
            }
        }
        return instance;
    }

    public void setListener(BoundsListener l){
        this.listener = l;
    }

    public BoundsListener getListener(){
        return listener;
    }
}
