/*
 * Error handler for clearMemory's subscription: prints the Throwable's stack trace and otherwise
 * lets the failure go.
 */
package app.image.load;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer<Object> {
    public ErrorConsumer(ImageLoader imageLoader) {
    }

    @Override
    public void accept(Object o) throws Exception {
        ((Throwable) o).printStackTrace();
    }
}
