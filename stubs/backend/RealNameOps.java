// Part of the backend stand-in (see BackendServer): real-name verification (JOBS.md H).
package backend;

class RealNameOps {

    static void register(BackendServer server) {
    }
}
