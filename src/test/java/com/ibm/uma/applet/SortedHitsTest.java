/*
 * Indexes fourteen documents in memory with Lucene, wraps a match-all search in SortedHits, and
 * checks the order in which it returns them.
 */
package com.ibm.uma.applet;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.lucene.analysis.WhitespaceAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.MatchAllDocsQuery;
import org.apache.lucene.store.RAMDirectory;
import org.junit.Test;

public class SortedHitsTest {

    @Test
    public void hitsComeOutByTheRankOfTheirElementType() throws Exception {
        // Hit order is index order; null stands for a document without an element type.
        String[] types = { "Concept", "Unknown", null, "task", "Role", "Task", "Task", "Task",
                "Task", "Task", "Task", "Task", "Task", "WorkProduct" };
        RAMDirectory directory = new RAMDirectory();
        IndexWriter writer = new IndexWriter(directory, new WhitespaceAnalyzer(), true,
                IndexWriter.MaxFieldLength.UNLIMITED);
        for (int i = 0; i < types.length; i++) {
            Document doc = new Document();
            doc.add(new Field("id", Integer.toString(i), Field.Store.YES, Field.Index.NOT_ANALYZED));
            if (types[i] != null) {
                doc.add(new Field("element_type", types[i], Field.Store.YES, Field.Index.NOT_ANALYZED));
            }
            writer.addDocument(doc);
        }
        writer.close();

        SortedHits hits = new SortedHits(new IndexSearcher(directory, true).search(new MatchAllDocsQuery()));
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < hits.length(); i++) {
            ids.add(hits.doc(i).get("id"));
        }
        // Role (4) comes first, then lowercase task (3) together with the Task documents 5 to 12,
        // then WorkProduct (13), then Concept, Unknown and the untyped document in index order.
        // Within each group documents keep index order, and the lowercase type ranks with Task.
        assertEquals(Arrays.asList("4", "3", "5", "6", "7", "8", "9", "10", "11", "12", "13", "0", "1", "2"), ids);
    }
}
