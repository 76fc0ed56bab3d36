#!/usr/bin/env python3
"""Stand-in for the remote context service (not the real one, which can't be had here).

It answers a POST of a Dominio as JSON to /services/RestServiceCtxAware/service/contexto with an
InformacionContextual, {"infoCtx": {...}}, holding every entry of every posted Contexto's datosContexto.
Another path gets 404, a body that is not JSON 400.

Usage: python3 stubs/context_service.py [PORT]   (default 3000)
The library's URL stays http://api.example:3000/...: point the JVM at this server with
-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. A proxied request names the absolute URL, so only its
path is matched.
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

PATH = "/services/RestServiceCtxAware/service/contexto"


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        if urlsplit(self.path).path != PATH:
            return self.answer(404, {"error": "not found"})
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            dominio = json.loads(body)
        except ValueError:
            return self.answer(400, {"error": "body is not JSON"})
        info = {}
        for contexto in dominio.get("contextos") or []:
            info.update(contexto.get("datosContexto") or {})
        self.answer(200, {"infoCtx": info})

    def answer(self, status, obj):
        data = json.dumps(obj).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 3000
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("context service stand-in on port %d" % port, flush=True)
    server.serve_forever()
