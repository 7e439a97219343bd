package stubserver;

/**
 * The paths of word books and the word level test (issue on the word book).
 */
class WordBookService {

    WordBookService(StubServer server) {
    }
}
