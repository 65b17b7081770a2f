package stubs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * Stand-in for a network receipt printer: listens on 127.0.0.1:9100 and keeps what it receives,
 * one connection a receipt, for its caller to read.
 */
public class NetworkPrinter implements Closeable {

    private final ServerSocket server;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private int receipts;

    public NetworkPrinter() throws IOException {
        server = new ServerSocket(9100, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::receive, "network-printer");
        thread.setDaemon(true);
        thread.start();
    }

    private void receive() {
        while (!server.isClosed()) {
            try (Socket client = server.accept(); InputStream in = client.getInputStream()) {
                byte[] bytes = in.readAllBytes();
                synchronized (this) {
                    received.write(bytes);
                    receipts++;
                    notifyAll();
                }
            } catch (IOException ex) {
                // closed
            }
        }
    }

    /** What the printer has received, once the given number of receipts have come in (or three seconds have passed); then it starts anew. */
    public synchronized String take(int count, Charset charset) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (receipts < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        String text = new String(received.toByteArray(), charset);
        received.reset();
        receipts = 0;
        return text;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
