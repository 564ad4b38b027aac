// Part of the backend stand-in (see BackendServer): main screen and home (JOBS.md B).
package backend;

class HomeOps {

    static void register(BackendServer server) {
    }
}
