#!/usr/bin/env python3
# Stand-in for the company website that the app reads (http://portal.example/ and
# http://test011.example/, mapped to 127.0.0.1 by stubs/hosts). It serves:
#   /mobi/list.php?json={catalog,id,subid}  records of portal.json beside this file
#   any .png                                a plain solid-colour picture
#   /mobi/msg.php  GET ?json={...} or POST form fields: a message with content becomes a new
#                  record of the book catalog ({"success":"1"}), one without gets {"success":"0"}
# Usage: python3 stubs/portal.py [port]   (default 80). Each request is printed.
import json, os, struct, sys, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'portal.json'), encoding='utf-8') as f:
    DATA = json.load(f)


def records(catalog, id, subid):
    rows = DATA.get(catalog, [])
    if subid:
        return [r for r in rows if r['id'] == subid]
    if id:
        return [r for r in rows if r.get('pid') == id]
    return [r for r in rows if not r.get('pid')]


def store_message(fields):
    content = fields.get('content', '').strip()
    if not content:
        return {'success': '0'}
    ids = [int(r['id']) for rows in DATA.values() for r in rows]
    record = {'id': str(max(ids + [0]) + 1), 'pid': '', 'subject': fields.get('subject', ''),
              'content': content, 'thumb': '', 'name': fields.get('name', ''), 'email': fields.get('email', '')}
    DATA.setdefault('book', []).append(record)
    print('stored message', json.dumps(record, ensure_ascii=False), flush=True)
    return {'success': '1'}


def png(path, w=160, h=120):
    rgb = zlib.crc32(path.encode()).to_bytes(4, 'big')[:3]
    raw = b''.join(b'\0' + rgb * w for _ in range(h))

    def chunk(kind, body):
        return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


class Handler(BaseHTTPRequestHandler):
    def reply(self, body, kind='application/json; charset=utf-8', status=200):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def answer(self, path, fields):
        print(self.command, path, json.dumps(fields, ensure_ascii=False), flush=True)
        if path.endswith('/list.php'):
            self.reply(records(fields.get('catalog', ''), fields.get('id', ''), fields.get('subid', '')))
        elif path.endswith('/msg.php'):
            self.reply(store_message(fields))
        elif path.endswith('.png'):
            self.reply(png(path), 'image/png')
        else:
            self.reply(b'not found', 'text/plain', 404)

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        self.answer(url.path, json.loads(query['json']) if 'json' in query else query)

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8')
        self.answer(urlparse(self.path).path, {k: v[0] for k, v in parse_qs(body).items()})

    def log_message(self, *args):
        pass


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 80
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('portal listening on 127.0.0.1:%d' % port, flush=True)
    server.serve_forever()
