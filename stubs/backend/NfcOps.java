// Part of the backend stand-in (see BackendServer): NFC card top-up (JOBS.md K).
package backend;

class NfcOps {

    static void register(BackendServer server) {
    }
}
