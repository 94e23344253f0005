/*
 * Base for the board tests. start launches the real main on the event thread, locates the window,
 * canvas and control, and waits until the canvas has its buffer. The helpers act on the event
 * thread: they click buttons, choose combo items, type into fields, fire menu items and send mouse
 * events to the canvas. Pixels are read from canvas.getImage(). Private fields are reached by
 * reflection under their exact names, so renaming one in the program breaks these tests. Modal
 * windows are opened with later and found with shown, and closeWindows disposes every window after
 * each test.
 */
package net.rentatec.image;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.After;

/**
 * Starts the program as its users do and drives it through its own components.
 */
public abstract class BoardFixture
{
    /**
     * The colour the tests expect on a new or cleared canvas.
     */
    static final Color BACKGROUND = new Color(0, 63, 0);

    JFrame frame;
    AshDrawCanvas10 canvas;
    AshDrawControl10 control;

    /** Runs AshBlackBoard10.main and waits for the canvas's first paint, which makes its buffers. */
    void start() throws Exception
    {
        onEdt(() -> AshBlackBoard10.main(new String[0]));
        // getFrames can also return frames disposed by earlier tests, which no longer show. The
        // last showing frame is taken.
        for(Frame f : Frame.getFrames())
            if(f.isShowing())
                frame = (JFrame) f;
        // The layout relied on here: the content pane's first child holds the canvas, then the
        // control, in that order.
        Container board = (Container) frame.getContentPane().getComponent(0);
        canvas = (AshDrawCanvas10) board.getComponent(0);
        control = (AshDrawControl10) board.getComponent(1);
        waitFor(() -> get(canvas, "buffer") != null);
    }

    @After
    public void closeWindows() throws Exception
    {
        // Disposing every window, dialogs included, keeps the next test's frame search and shown
        // from finding leftovers.
        onEdt(() -> {
            for(Window w : Window.getWindows())
                w.dispose();
        });
    }

    interface Action { void run() throws Exception; }
    interface Check { boolean ok() throws Exception; }

    static void onEdt(Action a) throws Exception
    {
        // Checked exceptions from the action are caught on the event thread and rethrown here, so
        // the test fails with the original exception.
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try { a.run(); } catch(Exception e) { failure[0] = e; }
        });
        if(failure[0] != null)
            throw failure[0];
    }

    /** Starts an action that opens a modal window; the latch opens once the action returns. */
    static CountDownLatch later(Action a)
    {
        CountDownLatch done = new CountDownLatch(1);
        // invokeLater does not block, so a modal dialog opened by the action leaves the test
        // thread free to drive it. countDown sits in finally, so the latch opens even if the
        // action throws.
        SwingUtilities.invokeLater(() -> {
            try { a.run(); } catch(Exception e) { throw new RuntimeException(e); }
            finally { done.countDown(); }
        });
        return done;
    }

    static void await(CountDownLatch done) throws Exception
    {
        if(!done.await(10, TimeUnit.SECONDS))
            throw new AssertionError("the action did not return");
    }

    static void waitFor(Check c) throws Exception
    {
        // Polls every 20 ms for up to 10 seconds. Each check runs on the event thread, alongside
        // the program's own updates.
        long end = System.currentTimeMillis() + 10000;
        boolean[] ok = new boolean[1];
        while(true) {
            onEdt(() -> ok[0] = c.ok());
            if(ok[0])
                return;
            if(System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Waits for a shown window that is, or holds, a component of the type, and returns that component. */
    static <T> T shown(Class<T> type) throws Exception
    {
        Object[] found = new Object[1];
        waitFor(() -> {
            for(Window w : Window.getWindows())
                if(w.isShowing())
                    found[0] = type.isInstance(w) ? w : find(w, type);
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Presses the n-th button in the tree, as the user does in a dialog. */
    static void press(Container c, int n) throws Exception
    {
        // Buttons are gathered depth-first in child order, so n 0 is the first button a dialog
        // lays out. A button's own children are not searched.
        List buttons = new ArrayList();
        collect(c, buttons);
        onEdt(((JButton) buttons.get(n))::doClick);
    }

    private static void collect(Container c, List buttons)
    {
        for(Component child : c.getComponents()) {
            if(child instanceof JButton)
                buttons.add(child);
            else if(child instanceof Container)
                collect((Container) child, buttons);
        }
    }

    /** The first component of the type in the tree, in the order the program added them. */
    static <T> T find(Container c, Class<T> type)
    {
        // Depth-first in child order; the first match ends the search, and null means no match in
        // the tree.
        for(Component child : c.getComponents()) {
            if(type.isInstance(child))
                return type.cast(child);
            if(child instanceof Container) {
                T t = find((Container) child, type);
                if(t != null)
                    return t;
            }
        }
        return null;
    }

    static Object get(Object o, String name) throws Exception
    {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there and not in a superclass.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    JMenuItem menuItem(String label)
    {
        return menuItem(frame.getJMenuBar(), label);
    }

    private static JMenuItem menuItem(MenuElement e, String label)
    {
        // Depth-first over menus and submenus, matching the exact item text. The first match wins,
        // and null comes back if none matches.
        for(MenuElement sub : e.getSubElements()) {
            if(sub instanceof JMenuItem && label.equals(((JMenuItem) sub).getText()))
                return (JMenuItem) sub;
            JMenuItem found = menuItem(sub, label);
            if(found != null)
                return found;
        }
        return null;
    }

    /** Clicks the control's button, check box or radio held in the named field. */
    void click(String name) throws Exception
    {
        AbstractButton b = (AbstractButton) get(control, name);
        onEdt(b::doClick);
    }

    void choose(String name, String item) throws Exception
    {
        JComboBox c = (JComboBox) get(control, name);
        // setSelectedItem notifies the combo's listeners as picking from the list does.
        onEdt(() -> c.setSelectedItem(item));
    }

    /** Types the text into the control's named field and presses Enter. */
    void enter(String name, String text) throws Exception
    {
        JTextField f = (JTextField) get(control, name);
        onEdt(() -> {
            f.setText(text);
            f.postActionEvent();
        });
    }

    void menu(String label) throws Exception
    {
        onEdt(menuItem(label)::doClick);
    }

    /** Types the four save-area fields and presses Enter in the last. */
    void area(String x, String y, String w, String h) throws Exception
    {
        // All four texts are in place before Enter in the height field, so the control reads a
        // complete area at once.
        onEdt(() -> {
            ((JTextField) get(control, "fieldX")).setText(x);
            ((JTextField) get(control, "fieldY")).setText(y);
            ((JTextField) get(control, "fieldW")).setText(w);
            JTextField fieldH = (JTextField) get(control, "fieldH");
            fieldH.setText(h);
            fieldH.postActionEvent();
        });
    }

    int[] area()
    {
        // getArea indices 1 to 4 give x, y, width and height, in the order the tests compare them.
        return new int[] {control.getArea(1), control.getArea(2), control.getArea(3), control.getArea(4)};
    }

    void mouse(int id, int x, int y) throws Exception
    {
        // Each event carries button 1 and click count 1 and goes straight to the canvas, skipping
        // the system queue, so its handlers have run when onEdt returns.
        onEdt(() -> canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(),
            MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    void press(int x, int y) throws Exception { mouse(MouseEvent.MOUSE_PRESSED, x, y); }
    void drag(int x, int y) throws Exception { mouse(MouseEvent.MOUSE_DRAGGED, x, y); }
    void release(int x, int y) throws Exception { mouse(MouseEvent.MOUSE_RELEASED, x, y); }

    /** A press, a drag through each point given, and a release at the last. */
    void stroke(int... xy) throws Exception
    {
        // With one point, a stroke is a press and a release at the same spot, which the tests use
        // to draw a dot.
        press(xy[0], xy[1]);
        for(int i = 2; i < xy.length; i += 2)
            drag(xy[i], xy[i + 1]);
        release(xy[xy.length - 2], xy[xy.length - 1]);
    }

    Color pixel(int x, int y)
    {
        return pixel(canvas.getImage(), x, y);
    }

    static Color pixel(Image img, int x, int y)
    {
        // The image is cast to BufferedImage. Color(int) drops the alpha byte, so colours compare
        // by RGB only.
        return new Color(((BufferedImage) img).getRGB(x, y));
    }
}
