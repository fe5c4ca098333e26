#!/usr/bin/env python3
# Stand-in for the infrared remote-control box. A TCP server: for each connection it reads one
# 6-byte frame 'P', 0xFA, command, address, 0, XOR of bytes 2..4, prints it, and answers with a
# frame of the same form: command 1 (send a code) one reply, command 5 (learn a code) a reply at
# once and a second when learning is over. A bad frame gets no reply.
# Usage: python3 stubs/irbox.py [port]   (default 5000).
import socketserver, sys, time


class Handler(socketserver.BaseRequestHandler):
    def handle(self):
        frame = b''
        while len(frame) < 6:
            part = self.request.recv(6 - len(frame))
            if not part:
                break
            frame += part
        if not frame:
            return  # a connection that sends nothing, such as a check that the port is open
        print('frame', frame.hex(' '), flush=True)
        if len(frame) < 6 or frame[0] != ord('P') or frame[1] != 0xFA or frame[5] != frame[2] ^ frame[3] ^ frame[4]:
            print('bad frame', flush=True)
            return
        command, address = frame[2], frame[3]
        print('command %d address %d' % (command, address), flush=True)
        reply = bytes([ord('P'), 0xFA, command, address, 0, command ^ address])
        self.request.sendall(reply)
        if command == 5:
            time.sleep(0.5)  # the box waits for the remote's signal
            self.request.sendall(reply)
        self.request.recv(1)  # until the app closes the connection


class Server(socketserver.ThreadingTCPServer):
    allow_reuse_address = True
    daemon_threads = True


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 5000
    with Server(('127.0.0.1', port), Handler) as server:
        print('irbox listening on 127.0.0.1:%d' % port, flush=True)
        server.serve_forever()
