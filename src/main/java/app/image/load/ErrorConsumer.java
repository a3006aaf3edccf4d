package app.image.load;

import j.b.d.c_2;

/**
 * Prints any stream error and keeps the app running.
 */
public class ErrorConsumer implements c_2 {
    public ErrorConsumer(ImageLoader imageLoader) {
    }

    @Override
    public void accept(Object o) throws Exception {
        ((Throwable) o).printStackTrace();
    }
}
