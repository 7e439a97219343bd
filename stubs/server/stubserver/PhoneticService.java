package stubserver;

/**
 * The paths of the phonetic book (issue on the phonetic book).
 */
class PhoneticService {

    PhoneticService(StubServer server) {
    }
}
