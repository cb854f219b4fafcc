/*
 * Stand-in for the device's adb daemon (adbd), which the app reaches on 127.0.0.1:5555 to install
 * and uninstall without a screen. It speaks the adb wire protocol (CNXN, OPEN, OKAY, WRTE, CLSE;
 * no AUTH asked) on the loopback only and runs two shell commands the way pm answers them:
 *   pm install -r PATH   "Success" when PATH is a readable file, else a "Failure [...]" line
 *   pm uninstall NAME    "Success" for a non-empty NAME
 * Every shell command it gets is printed and kept in `commands`.
 * Run: java stubs.AdbDaemon [port]
 */
package stubs;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdbDaemon {
    static final int CNXN = 0x4e584e43, OPEN = 0x4e45504f, OKAY = 0x59414b4f, WRTE = 0x45545257, CLSE = 0x45534c43;
    static final int VERSION = 0x01000000, MAX_DATA = 4096;

    public final List<String> commands = new CopyOnWriteArrayList<>();
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private ServerSocket server;

    public synchronized void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        final ServerSocket listening = server;
        Thread acceptor = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket client = listening.accept();
                    clients.add(client);
                    Thread session = new Thread(() -> serve(client), "adbd-session");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "adbd-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Stops listening and drops every connection, as a daemon that goes away does. */
    public synchronized void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        server = null;
        for (Socket client : clients) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
        clients.clear();
    }

    private void serve(Socket client) {
        int lastStreamId = 0;
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            while (true) {
                ByteBuffer header = ByteBuffer.wrap(readFully(in, 24)).order(ByteOrder.LITTLE_ENDIAN);
                int command = header.getInt(), arg0 = header.getInt(), arg1 = header.getInt();
                int length = header.getInt(), checksum = header.getInt(), magic = header.getInt();
                byte[] payload = readFully(in, length);
                if (magic != ~command || checksum(payload) != checksum) {
                    continue;
                }
                if (command == CNXN) {
                    send(out, CNXN, VERSION, MAX_DATA, "device::\0".getBytes(StandardCharsets.UTF_8));
                } else if (command == OPEN) {
                    int localId = arg0;
                    String service = new String(payload, StandardCharsets.UTF_8).replace("\0", "");
                    if (!service.startsWith("shell:")) {
                        send(out, CLSE, 0, localId, null);
                        continue;
                    }
                    int streamId = ++lastStreamId;
                    send(out, OKAY, streamId, localId, null);
                    String shellCommand = service.substring("shell:".length());
                    commands.add(shellCommand);
                    System.out.println("adbd: " + shellCommand);
                    // pm takes a moment on a device; adblib's open() can miss an OKAY that comes before it
                    // waits, and then only the CLSE wakes it, so the output must not follow at once
                    sleep(100);
                    send(out, WRTE, streamId, localId, (run(shellCommand) + "\n").getBytes(StandardCharsets.UTF_8));
                    // pm exits a moment after it prints; adblib 1.3 loses the output now and then when the
                    // CLSE comes right behind it (about one command in a hundred)
                    sleep(50);
                    send(out, CLSE, streamId, localId, null);
                } else if (command == WRTE) {
                    // input to a shell stream: taken, not used
                    send(out, OKAY, arg1, arg0, null);
                }
                // OKAY and CLSE from the client need no answer
            }
        } catch (IOException closed) {
            // client or daemon went away
        } finally {
            clients.remove(client);
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    static String run(String shellCommand) {
        String[] words = shellCommand.trim().split("\\s+", 4);
        if (words.length >= 4 && words[0].equals("pm") && words[1].equals("install") && words[2].equals("-r")) {
            File apk = new File(words[3]);
            return apk.isFile() && apk.canRead() ? "Success" : "Failure [INSTALL_FAILED_INVALID_URI]";
        }
        if (words.length >= 2 && words[0].equals("pm") && words[1].equals("uninstall")) {
            return words.length < 3 ? "Failure [DELETE_FAILED_INTERNAL_ERROR]" : "Success";
        }
        return "/system/bin/sh: " + words[0] + ": not found";
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

    private static byte[] readFully(DataInputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return bytes;
    }

    private static int checksum(byte[] payload) {
        int sum = 0;
        for (byte b : payload) sum += b & 0xff;
        return sum;
    }

    private static void send(OutputStream out, int command, int arg0, int arg1, byte[] payload) throws IOException {
        int length = payload == null ? 0 : payload.length;
        ByteBuffer message = ByteBuffer.allocate(24 + length).order(ByteOrder.LITTLE_ENDIAN);
        message.putInt(command).putInt(arg0).putInt(arg1).putInt(length)
                .putInt(payload == null ? 0 : checksum(payload)).putInt(~command);
        if (payload != null) message.put(payload);
        synchronized (out) {
            out.write(message.array());
            out.flush();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5555;
        new AdbDaemon().start(port);
        System.out.println("adbd stand-in on 127.0.0.1:" + port);
        // the listening thread is a daemon thread: keep the process up
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }
}
