/*
 * Stand-in for com.lb.library.image.ImageLoader, outside code that no registry serves: runs each
 * task on a background thread.
 */
package com.lb.library.image;

public final class ImageLoader {
    public void execute(Runnable task) {
        new Thread(task).start();
    }
}
